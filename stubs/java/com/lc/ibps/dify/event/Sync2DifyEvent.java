// Stand-in for the Dify synchronisation event; no listener of it is here.
package com.lc.ibps.dify.event;

import org.springframework.context.ApplicationEvent;

public class Sync2DifyEvent extends ApplicationEvent {

	public Sync2DifyEvent(Sync2DifyModel model) {
		super(model);
	}

}
