/*
 * Boots the Spring application and, once it is running, starts its background upkeep from ext().
 * ext() runs a fixed sequence of workflow sync, cleanup and restore steps, schedules the system
 * renewal job and, unless disabled, the API import job, then publishes a sync event. Each
 * scheduled job wraps its work in a unique-handler validator keyed by a fixed string, skips the
 * run when validation reports errors, and calls processAfterInvoke in a finally block. Both jobs
 * read their interval from the environment, default 480, and pass it with TimeUnit.MINUTES.
 */
package com.lc.ibps;

import com.lc.ibps.auth.constants.ApiImportType;
import com.lc.ibps.auth.domain.AuthClient;
import com.lc.ibps.auth.repository.AuthClientRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.EnvUtil;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationErrors;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationUtil;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;
import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.boot.service.AutoService;
import com.lc.ibps.cloud.bootstrap.AbstractBasicCommandLineRunner;
import com.lc.ibps.cloud.bootstrap.IbpsApplication;
import com.lc.ibps.cloud.bootstrap.IbpsSpringApplicationRunListener;
import com.lc.ibps.cloud.config.SecrectConfig;
import com.lc.ibps.cloud.file.util.FileCleanUtil;
import com.lc.ibps.cloud.utils.ScheduledUtil;
import com.lc.ibps.common.system.helper.NewsHelper;
import com.lc.ibps.common.util.DifyVarUtil;
import com.lc.ibps.dify.event.Sync2DifyEvent;
import com.lc.ibps.dify.event.Sync2DifyModel;
import com.lc.ibps.form.utils.CaseRestoreUtil;
import com.lc.ibps.register.constants.RegDBConstants;
import com.lc.ibps.register.utils.DBUtil;
import com.lc.ibps.utils.BpmClearUtil;
import com.lc.ibps.utils.BpmRestoreUtil;
import com.lc.ibps.utils.BpmTaskSyncUtil;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.core.env.Environment;
import org.springframework.transaction.annotation.Transactional;

@SpringBootApplication
@ServletComponentScan
@EnableAutoConfiguration(exclude = { DataSourceAutoConfiguration.class, DataSourceTransactionManagerAutoConfiguration.class })
@ComponentScan(includeFilters = { @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = Transactional.class) }
		, basePackages = {"com.lc.ibps"})
public class BootApplication extends AbstractBasicCommandLineRunner {
	private static final Logger LOGGER = LoggerFactory.getLogger(BootApplication.class);

	@Autowired
	private Environment env;
	
	@Autowired
	private SecrectConfig secrectConfig;

	public static void main(String[] args) throws IOException {
		try {
			// The start time goes into the listener's static field before run is called, so it is
			// taken ahead of any startup work.
			IbpsSpringApplicationRunListener.localDateTime = LocalDateTime.now();
			IbpsApplication.run(BootApplication.class, args);
		} catch (Exception e) {
			// Startup failures are logged and printed rather than rethrown, so main returns
			// normally instead of ending with an uncaught exception.
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
	}

	@Override
	protected SpringApplicationBuilder configure(final SpringApplicationBuilder builder) {
		return builder.sources(BootApplication.class);
	}
	
	// Steps run in the order written, with no try/catch around them, so a step that throws stops
	// every step after it.
	@Override
	protected void ext(){
		BpmTaskSyncUtil.autoSyncTaskPending(this.env);
		BpmTaskSyncUtil.autoSyncTaskRevokable(this.env);
		BpmTaskSyncUtil.autoExecTask(this.env);
		BpmClearUtil.clear(this.env);
		BpmClearUtil.clearVariable(this.env);
		BpmClearUtil.updateBpmnAsyncStatus(this.env);
		CaseRestoreUtil.autoRestore(this.env);
		BpmRestoreUtil.autoRestore();
		this.renewalSystemExpriedTime();
		this.syncApi();
		NewsHelper.handleExpiredNews(env);
		FileCleanUtil.autoClean();
		// The database update runs only when the register flag is enabled.
		if(RegDBConstants.REGISTER_ENABLED){
			DBUtil.updateDatabase();
		}
		
		// The repository is looked up from the application context by type rather than injected.
		AuthClientRepository authClientRepository = AppUtil.getBean(AuthClientRepository.class);
		authClientRepository.logging();
		if(LOGGER.isInfoEnabled()) {
			// Logs only whether a request secret value exists, never the value itself.
			LOGGER.info("Request secret is configured: {}", null != secrectConfig.getRequestSecretValue());
		}
		DifyVarUtil.checkVar();
		
		// Published last, after every step above, carrying a new empty model.
		Sync2DifyEvent ev = new Sync2DifyEvent(new Sync2DifyModel());
		AppUtil.publishEvent(ev);
	}
	
	/**
	 * 定时更新应用授权信息
	 */
	private void renewalSystemExpriedTime(){
		// Example: with the property unset the period is 480, which with TimeUnit.MINUTES is eight
		// hours.
		long period = EnvUtil.getProperty(env, "auto.renewal.system.expried.time.interval", Long.class, 480L);
		
		final Function<Void, Void> execution = new Function<Void, Void>() {
			@Override
			public Void apply(Void t) {
				// 验证处理器
				IHandlerValidator<UniqueHandlerValidation> uniqueHandlerValidator = null;
				try {
					String key = "platform.auto.renewal.system.expried.time";
					// 创建包括场景的处理器(注意：必须有场景key，合法性校验会拿得道场景key)
					uniqueHandlerValidator = HandlerValidationUtil.createUniqueHandlerValidator(key, "renewal", null, null);
					// 验证合法性
					HandlerValidationErrors errors = uniqueHandlerValidator.validate(key);
					// 判断是否正在执行
					if (null != errors && errors.hasError()) {
						// The early return still passes through finally, so processAfterInvoke
						// runs for the validator created here.
						return null;
					}
					
					// This runs outside any web request, so the URI and this node's address are
					// placed in the context before the renewal call.
					ContextUtil.setCurrentUri("/auth/client/save");
					ContextUtil.setCurrentUserIp(AppUtil.getProperty("spring.cloud.client.ip-address"));					
					AuthClient authClient = AppUtil.getBean(AuthClient.class);		
					authClient.renewalSystemExpriedTime();
				} catch (Exception e) {
					// Every exception is logged at warn and swallowed, so none leaves apply.
					if(LOGGER.isWarnEnabled()) {
						LOGGER.warn(e.getMessage(), e);
					}
				} finally {
					// If creating the validator failed, null is passed here.
					HandlerValidationUtil.processAfterInvoke(uniqueHandlerValidator);
				}
			
				return null;
			}
		};
		
		// Pool size 1, with the period read above in minutes.
		ScheduledUtil.createAndRunningScheduledThreadPoolExecutor(1, "auto-import-api", 1, period, TimeUnit.MINUTES, execution);
	}
		
	/**
	 * 定时录入接口.
	 */
	private void syncApi(){
		// Import is on by default; with false no scheduler is created for it.
		boolean isOpen = EnvUtil.getProperty(env, "auto.import.api.open", Boolean.class, true);
		if(!isOpen){
			return;
		}
		long period = EnvUtil.getProperty(env, "auto.import.api.interval", Long.class, 480L);
		
		final Function<Void, Void> execution = new Function<Void, Void>() {
			@Override
			public Void apply(Void t) {
				// 验证处理器
				IHandlerValidator<UniqueHandlerValidation> uniqueHandlerValidator = null;
				try {
					// This key differs from the renewal job's key, so the two jobs are checked
					// separately.
					String key = "boot.auto.import.api";
					// 创建包括场景的处理器(注意：必须有场景key，合法性校验会拿得到场景key)
					uniqueHandlerValidator = HandlerValidationUtil.createUniqueHandlerValidator(key, "import", null, null);
					// 验证合法性
					HandlerValidationErrors errors = uniqueHandlerValidator.validate(key);
					// 判断是否正在执行
					if (null != errors && errors.hasError()) {
						return null;
					}
					
					AutoService autoService = AppUtil.getBean(AutoService.class);		
					// The mode passed here governs only the per-tenant imports; AutoService always
					// runs the default import as NORMAL.
					autoService.autoImportApi(ApiImportType.NORMAL.getValue());
				} catch (Exception e) {
					if(LOGGER.isWarnEnabled()) {
						LOGGER.warn(e.getMessage(), e);
					}
				} finally {
					HandlerValidationUtil.processAfterInvoke(uniqueHandlerValidator);
				}
			
				return null;
			}
		};
		
		ScheduledUtil.createAndRunningScheduledThreadPoolExecutor(1, "auto-import-api", 1, period, TimeUnit.MINUTES, execution);
	}

}
