// Stand-in for the licence server's client: the server is not here, so every renewal is refused.
package com.lc.ibps.auth.domain;

import org.springframework.stereotype.Component;

@Component
public class AuthClient {

	public void renewalSystemExpriedTime() {
		throw new IllegalStateException("Renewal of the system expiry time was refused: no licence server");
	}

}
