// Stand-in for the auth module's API import: keeps the operations of a Swagger 2 document per data source.
package com.lc.ibps.auth.domain;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AuthAppApi {
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthAppApi.class);
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final Map<String, List<String>> apisByDsAlias = new ConcurrentHashMap<>();

	public void importApi(String url, String type, Header... headers) {
		HttpGet get = new HttpGet(url);
		get.setHeaders(headers);
		try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(get)) {
			if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode()) {
				throw new IllegalStateException(StringUtil.build("Import api from ", url, " failed: ", response.getStatusLine()));
			}
			List<String> apis = new ArrayList<>();
			MAPPER.readTree(response.getEntity().getContent()).path("paths").fields().forEachRemaining(path ->
					path.getValue().fieldNames().forEachRemaining(method -> apis.add(StringUtil.build(method.toUpperCase(), " ", path.getKey()))));
			String dsAlias = DbContextHolder.getDataSource();
			apisByDsAlias.put(dsAlias, apis);
			LOGGER.info("Imported {} apis from {} as {} into data source {}", apis.size(), url, type, dsAlias);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
