// Stand-in for AdventNet's SnmpAPI. SNMP4J's transport does the work of its thread, so start,
// setDebug and close have nothing left to do; it keeps the PDU command's constant.
package com.adventnet.snmp.snmp2;

import org.snmp4j.PDU;

public class SnmpAPI {
	public static final int GET_NEXT_REQ_MSG = PDU.GETNEXT;

	public void start() {
	}

	public void setDebug(boolean debug) {
	}

	public void close() {
	}
}
