// Stand-in for the Dify synchronisation's model, which is not here.
package com.lc.ibps.dify.event;

public class Sync2DifyModel {
}
