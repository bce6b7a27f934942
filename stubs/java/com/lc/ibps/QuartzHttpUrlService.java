// Stand-in for the platform scheduler's interface that builds the URL prefix of scheduled HTTP jobs.
package com.lc.ibps;

public interface QuartzHttpUrlService {

	String createPrefix();

}
