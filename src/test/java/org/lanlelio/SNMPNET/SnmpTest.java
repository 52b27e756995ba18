package org.lanlelio.SNMPNET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

// Needs the agent: snmpd -C --rocommunity=public udp:127.0.0.1:161
public class SnmpTest {
	static final String AGENT="127.0.0.1";
	static final String STATE="1.3.6.1.2.1.6.13.1.1", LOCAL_PORT="1.3.6.1.2.1.6.13.1.3";

	@Rule
	public Timeout timeout=Timeout.seconds(60);

	@Test
	public void walkCollectsOneRowPerRequestUntilTheColumnEnds() throws Exception {
		try(ServerSocket server=new ServerSocket(0,1,InetAddress.getByName(AGENT))){
			int before=Snmp.count;
			Snmp snmp=new Snmp(AGENT,"public");
			snmp.getNext(new String[]{STATE,LOCAL_PORT});
			String[] listening={"2",String.valueOf(server.getLocalPort())};
			assertTrue(snmp.SnmpData.stream().anyMatch(row->Arrays.equals(row,listening)));
			assertEquals(snmp.SnmpData.size(),Snmp.count-before);
		}
	}
}
