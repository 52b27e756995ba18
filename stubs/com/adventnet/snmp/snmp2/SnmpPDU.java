// Stand-in for AdventNet's SnmpPDU, holding an SNMP4J PDU.
package com.adventnet.snmp.snmp2;

import org.snmp4j.PDU;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class SnmpPDU {
	final PDU pdu;

	public SnmpPDU() {
		this(new PDU());
	}

	SnmpPDU(PDU pdu) {
		this.pdu = pdu;
	}

	public void setCommand(int command) {
		pdu.setType(command);
	}

	public void addNull(SnmpOID oid) {
		pdu.add(new VariableBinding(oid));
	}

	public SnmpOID getObjectID(int index) {
		return new SnmpOID(pdu.get(index).getOid().toDottedString());
	}

	public Variable getVariable(int index) {
		return pdu.get(index).getVariable();
	}
}
