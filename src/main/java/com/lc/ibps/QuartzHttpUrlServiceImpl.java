/*
 * Builds this node's base URL by joining the protocol, client IP, a colon and the server port,
 * with no path.
 */
package com.lc.ibps;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

import org.springframework.stereotype.Service;

@Service
public class QuartzHttpUrlServiceImpl implements QuartzHttpUrlService {

	@Override
	public String createPrefix() {
		String scheme = AppUtil.getProtocol();
		String ip = AppUtil.getApplicationClientIp();
		int port = AppUtil.getServerPort();
		return StringUtil.build(scheme, ip, ":", port);
	}

}
