/*
 * Starts the boot application once, on a random port under the context path /ctx, and checks what
 * it does around start-up. One test checks the start-up log lines, one that the scheduler's URL
 * prefix reaches the running server, one that an API import runs once per tenant data source and
 * leaves the default one current, and one that the scheduled jobs run and then release their
 * run-once keys. All tests share that one running application. They also share the static state
 * the stubs keep: AppUtil's context, JVM system properties and the set of held keys.
 */
package com.lc.ibps;

import static org.assertj.core.api.Assertions.assertThat;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.lc.ibps.auth.constants.ApiImportType;
import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationUtil;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;
import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;
import com.lc.ibps.boot.service.AutoService;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.slf4j.LoggerFactory;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The extension hands each test that declares a CapturedOutput parameter the console output
 * captured while it runs, so log lines can be asserted.
 */
@ExtendWith(OutputCaptureExtension.class)
class BootApplicationTests {

	private static final String RENEWAL_REFUSED = "Renewal of the system expiry time was refused";
	private static final String SCHEDULED_IMPORT = "/ctx/v2/api-docs as normal into data source dataSource_Default";

	/**
	 * Runs once before every test in the class and in the same JVM, which lets the tests reach
	 * beans through AppUtil's static context.
	 */
	@BeforeAll
	static void start() throws Exception {
		// Port 0 makes the server take a free port, so the tests must read the real port back
		// rather than assume one.
		BootApplication.main(new String[] { "--server.port=0", "--server.servlet.context-path=/ctx" });
	}

	@Test
	void startRunsTheHousekeeping(CapturedOutput output) {
		assertThat(output).contains("Application started in", "Auth client registry", "Request secret is configured: false");
	}

	@Test
	void prefixPointsAtTheRunningServer() throws Exception {
		String prefix = AppUtil.getBean(QuartzHttpUrlService.class).createPrefix();
		HttpURLConnection connection = (HttpURLConnection) new URL(prefix + "/ctx/v2/api-docs").openConnection();
		// The prefix holds only protocol, host and port, which is why the request above adds /ctx
		// itself.
		assertThat(prefix).startsWith("http://127.0.0.1:");
		// openConnection does not connect; getResponseCode sends the GET and waits for the status.
		assertThat(connection.getResponseCode()).isEqualTo(200);
	}

	@Test
	void importGoesIntoEachTenantsDataSource() {
		// Each captured event's argument at index 3 is the data source alias, the fourth
		// placeholder in AuthAppApi's "Imported ... into data source" line.
		ListAppender<ILoggingEvent> imports = new ListAppender<>();
		// A logback appender that is not started drops every event, so it must be started before
		// it is attached.
		imports.start();
		((Logger) LoggerFactory.getLogger(AuthAppApi.class)).addAppender(imports);
		// These settings take effect without a restart: the tenant stubs read them through
		// AppUtil.getProperty on each call, and Spring's environment includes JVM system
		// properties.
		System.setProperty("tenant.enabled", "true");
		System.setProperty("tenant.provider-id", "1");
		// Gives two tenants, id 2 with code other and id 1 with code provider; with provider id 1,
		// getRealDsAlias gives dataSource_2 for tenant 2 and an empty alias for tenant 1.
		System.setProperty("tenant.passed", "2:other,1:provider");
		try {
			AppUtil.getBean(AutoService.class).autoImportApi(ApiImportType.NORMAL.getValue());
		} finally {
			System.clearProperty("tenant.enabled");
			((Logger) LoggerFactory.getLogger(AuthAppApi.class)).detachAppender(imports);
		}
		// The provider shares the default data source, which must be restored after the other tenant.
		assertThat(imports.list).extracting(event -> event.getArgumentArray()[3])
				.containsExactly("dataSource_Default", "dataSource_2", "dataSource_Default");
		// DbContextHolder keeps the alias per thread, so this checks that the import left this
		// test thread back on the default data source.
		assertThat(DbContextHolder.getDataSource()).isEqualTo(DbContextHolder.DEFAULT_DS_ALIAS);
	}

	@Test
	void scheduledJobsRunAndReleaseTheirGuards(CapturedOutput output) throws Exception {
		// Polls once a second for up to 90 seconds, stopping early once both scheduled jobs have
		// logged; the import line ends with the shown path, type normal and the default data
		// source.
		for (int second = 0; second < 90 && !(output.toString().contains(RENEWAL_REFUSED) && output.toString().contains(SCHEDULED_IMPORT)); second++) {
			Thread.sleep(1000);
		}
		// ([2-9]|\d\d+) asks for at least two imported APIs: "Imported 1 apis" fails, while 2 or
		// 12 pass.
		assertThat(output).contains(RENEWAL_REFUSED).containsPattern("Imported ([2-9]|\\d\\d+) apis from http://127.0.0.1:\\d+" + SCHEDULED_IMPORT);
		// Waits one more second after the log lines appear before checking that the jobs have
		// released their keys.
		Thread.sleep(1000);
		for (String key : new String[] { "platform.auto.renewal.system.expried.time", "boot.auto.import.api" }) {
			IHandlerValidator<UniqueHandlerValidation> validator = HandlerValidationUtil.createUniqueHandlerValidator(key, "test", null, null);
			// validate fails when another holder already has the key, so no error shows that both
			// jobs released their key after running.
			assertThat(validator.validate(key).hasError()).isFalse();
			// Releases the key this test just took, so a later job run with the same key is not
			// refused.
			HandlerValidationUtil.processAfterInvoke(validator);
		}
	}

}
