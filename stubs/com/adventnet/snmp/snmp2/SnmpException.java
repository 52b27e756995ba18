// Stand-in for AdventNet's SnmpException: the error that SnmpSession throws where SNMP4J fails.
package com.adventnet.snmp.snmp2;

public class SnmpException extends Exception {
	public SnmpException(String message) {
		super(message);
	}
}
