/*
 * Imports API definitions from this application's own /v2/api-docs endpoint over the loopback
 * address through AuthAppApi. The default context is imported first. Then, when tenancy is
 * enabled, each tenant returned by TenantQueryUtil is imported with that tenant forced into the
 * context and its data source selected. The inner-auth header and URL built once in autoImportApi
 * are shared by every tenant import.
 */
package com.lc.ibps.boot.service;

import com.lc.ibps.auth.constants.ApiImportType;
import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.config.ApplicationConfig;
import com.lc.ibps.cloud.config.SecrectConfig;
import com.lc.ibps.cloud.util.MDCUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自动服务
 */
@Service
public class AutoService {
    private static final Logger logger = LoggerFactory.getLogger(AutoService.class);

    private ApplicationConfig applicationConfig;

    private AuthAppApi authAppApi;

    private SecrectConfig secrectConfig;

    @Autowired
    public void setApplicationConfig(ApplicationConfig applicationConfig) {
        this.applicationConfig = applicationConfig;
    }

    @Autowired
    public void setAuthAppApi(AuthAppApi authAppApi) {
        this.authAppApi = authAppApi;
    }

    @Autowired
    public void setSecrectConfig(SecrectConfig secrectConfig) {
        this.secrectConfig = secrectConfig;
    }


    /**
     * 自动导入接口
     */
    public void autoImportApi(String mode) {
        // Clears the logging MDC and then sets the default values, because this runs from a
        // scheduled task with no request to fill them.
        LogUtil.setMDC(null);
        MDCUtil.setDefaultMDC();

        // Fills the request context with the save URI and this node's address before any import
        // call.
        ContextUtil.setCurrentUri("/auth/app/api/save");
        ContextUtil.setCurrentUserIp(AppUtil.getProperty("spring.cloud.client.ip-address"));

        //设置头部内部认证密钥
        BasicHeader header = new BasicHeader("X-Authorization-inner", this.secrectConfig.getInnerSecretValue());

        StringBuilder urlBuilder = new StringBuilder();
        // Defaults to the empty string, so a missing context path adds nothing to the URL.
        String context = AppUtil.getProperty("server.servlet.context-path", "");
        //本地协议
        String scheme = AppUtil.getProtocol();
        //地址
        urlBuilder.append(scheme).append("127.0.0.1:")
                .append(applicationConfig.getPort())//端口
                .append(context)//上下文
                .append("/v2/api-docs");
        if (logger.isDebugEnabled()) {
            logger.debug("Import {} api from url ==> {}", applicationConfig.getName(), urlBuilder.toString());
        }
        // The default import always uses NORMAL whatever mode is passed. An exception here
        // propagates to the caller and skips every tenant import.
        authAppApi.importApi(urlBuilder.toString(), ApiImportType.NORMAL.getValue(), header);
        if (logger.isDebugEnabled()) {
            logger.debug("Import {} api from url ==> {} successful", applicationConfig.getName(), urlBuilder.toString());
        }

        if (TenantUtil.isTenantEnabled()) {
            List<Map> allPassed = TenantQueryUtil.findAllPassed(AppUtil.getApplicationName());
            // When the list is empty, no tenant import runs.
            if (BeanUtils.isNotEmpty(allPassed)) {
                for (Map passed : allPassed) {
                    importForTenant(mode, header, urlBuilder, passed);
                }
            }
        }
    }

    private void importForTenant(String mode, Header header, StringBuilder urlBuilder, Map passed) {
        // A tenant map without an id yields the empty string rather than null.
        String id = Optional.ofNullable(passed.get("id")).orElse("").toString();
        try {
            TenantContext.forceTenantObject(TenantQueryUtil.get(id));
            String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(id, TenantUtil.getProviderId());
            // When the tenant has no alias, the data source is left as it was.
            if (StringUtil.isNotBlank(dsAlias)) {
                DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
            }
            // Uses the caller's mode, unlike the default import above.
            authAppApi.importApi(urlBuilder.toString(), mode, header);
            String code = Optional.ofNullable(passed.get("code")).orElse("").toString();
            if (logger.isDebugEnabled()) {
                logger.debug("Import {} api from url ==> {} successful by tenant {}", applicationConfig.getName(), urlBuilder.toString(), code);
            }
        } catch (Exception e) {
            // Only the message is logged, and the failure is swallowed, so one tenant's error does
            // not stop the loop over the rest.
            logger.warn("Import api by tenant '{}' error: {}", id, e.getMessage());
        } finally {
            // 每次导完api，需要恢复上下文，为了保证不影响下一个任务
            DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
            // Runs after the data source reset, even when the import threw.
            TenantContext.clearForceTenantObject();
        }
    }

}
