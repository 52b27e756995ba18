// Stand-in for AdventNet's SnmpSession: sends SNMPv1 requests to one agent on UDP port 161 through SNMP4J.
package com.adventnet.snmp.snmp2;

import java.io.IOException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpSession {
	private final CommunityTarget<UdpAddress> target = new CommunityTarget<>();
	private Snmp snmp;

	/**
	 * Ignores api, to which AdventNet ties the session.
	 */
	public SnmpSession(SnmpAPI api) {
		target.setVersion(SnmpConstants.version1);
	}

	public void open() throws SnmpException {
		try {
			snmp = new Snmp(new DefaultUdpTransportMapping());
			snmp.listen();
		} catch (IOException e) {
			throw new SnmpException(e.toString());
		}
	}

	public void setPeername(String host) {
		target.setAddress(new UdpAddress(host + "/161"));
	}

	public void setCommunity(String community) {
		target.setCommunity(new OctetString(community));
	}

	public SnmpPDU syncSend(SnmpPDU request) throws SnmpException {
		ResponseEvent<UdpAddress> event;
		try {
			event = snmp.send(request.pdu, target);
		} catch (IOException e) {
			throw new SnmpException(e.toString());
		}
		// Throws when no answer arrives; AdventNet's syncSend returns null on timeout.
		if (event.getResponse() == null) {
			throw new SnmpException("no answer from " + target.getAddress());
		}
		return new SnmpPDU(event.getResponse());
	}

	public void close() {
		try {
			snmp.close();
		} catch (IOException e) {
			System.err.println("Error closing socket: " + e);
		}
	}
}
