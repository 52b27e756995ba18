// Stand-in for AdventNet's SnmpOID: an OID made from its dotted numbers, printed the same way.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

public class SnmpOID extends OID {
	public SnmpOID(String oid) {
		super(oid);
	}
}
