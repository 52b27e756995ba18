/*
 * Integration tests drive the Snmp walker against a local snmpd, after opening a listening socket
 * and one connection so the TCP connection table holds rows with known ports and states. Tests
 * read the static Snmp.count before and after a walk and compare the difference with the rows
 * collected or with one request. The run helper feeds menu answers through standard input and
 * captures standard output, so main and printOut are checked by the table they print.
 */
package org.lanlelio.SNMPNET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

// Needs the agent: snmpd -C --rocommunity=public udp:127.0.0.1:161
public class SnmpTest {
	static final String AGENT="127.0.0.1";
	/**
	 * The MIB-II tcpConnTable columns for connection state and local port, one value per table
	 * row.
	 */
	static final String STATE="1.3.6.1.2.1.6.13.1.1", LOCAL_PORT="1.3.6.1.2.1.6.13.1.3";

	/**
	 * Fails any test that hangs, such as a prompt waiting on input that never comes.
	 */
	@Rule
	public Timeout timeout=Timeout.seconds(60);

	static ServerSocket server;
	static Socket client;

	// A listening socket and one connection to it; snmpd caches the TCP table for 5 seconds.
	@BeforeClass
	public static void openSockets() throws Exception {
		// Port 0 lets the system pick a free port; binding to the agent's loopback address puts
		// the listener's row in the table the agent reports.
		server=new ServerSocket(0,1,InetAddress.getByName(AGENT));
		client=new Socket(AGENT,server.getLocalPort());
		// Waits longer than the agent's 5-second cache so the new sockets appear in its table.
		Thread.sleep(6000);
	}

	// Runs the program with answers on standard input and returns what it printed.
	static String run(String answers,Runnable program){
		PrintStream out=System.out;
		ByteArrayOutputStream shown=new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(answers.getBytes()));
		System.setOut(new PrintStream(shown,true));
		try{
			program.run();
		}finally{
			// Restored in finally so a throwing program does not leave later output captured.
			System.setOut(out);
		}
		return shown.toString();
	}

	@Test
	public void walkCollectsOneRowPerRequestUntilTheColumnEnds() throws Exception {
		// count is static and shared across tests, so only the difference around this walk is
		// compared.
		int before=Snmp.count;
		Snmp snmp=new Snmp(AGENT,"public");
		snmp.getNext(new String[]{STATE,LOCAL_PORT});
		// State 2 is listen in tcpConnState, paired with the port the server bound.
		String[] listening={"2",String.valueOf(server.getLocalPort())};
		assertTrue(snmp.SnmpData.stream().anyMatch(row->Arrays.equals(row,listening)));
		assertEquals(snmp.SnmpData.size(),Snmp.count-before);
	}

	// snmpd does not answer a wrong community: the walk ends after one request instead of repeating it.
	@Test
	public void walkStopsWhenTheAgentDoesNotAnswer(){
		int before=Snmp.count;
		Snmp snmp=new Snmp(AGENT,"wrong");
		assertThrows(RuntimeException.class,()->snmp.getNext(new String[]{STATE}));
		assertEquals(1,Snmp.count-before);
	}

	@Test
	public void startShowsTheTableAndReasksWrongAnswers(){
		// The answers include values out of range for the two OIDs passed, so the output should
		// hold both the re-ask messages and the table.
		String shown=run("3\n2\n0\n5\n1\n",()->Snmp.main(new String[]{AGENT,"public",STATE,LOCAL_PORT}));
		assertTrue(shown.contains("Please Enter the value of row between 1 and the number of oid"));
		assertTrue(shown.contains(String.format("%-20s%-20s","0----ConnState","1----LocPort")));
		assertTrue(shown.contains(String.format("%-20s%d","Listening(2)",server.getLocalPort())));
		// The client end of the loopback connection shows as state 5, established, at the client's
		// own port.
		assertTrue(shown.contains(String.format("%-20s%d","Established(5)",client.getLocalPort())));
		assertTrue(shown.contains("Invalid input"));
	}

	@Test
	public void settersRetargetTheWalkAndSetOIDsRelabelsIt(){
		String shown=run("2\n-1\n1\n0\n",()->{
			// The walk can reach the agent only if both setters replace these unusable values.
			Snmp snmp=new Snmp("nohost","nobody");
			snmp.sethostName(AGENT);
			snmp.setCommunity("public");
			snmp.getNext(new String[]{STATE,LOCAL_PORT});
			// Changed after the walk, so the printed header must follow the new second OID,
			// tcpConnRemPort.
			snmp.setOIDs(new String[]{STATE,"1.3.6.1.2.1.6.13.1.5"});
			snmp.printOut();
		});
		assertTrue(shown.contains("Please Enter the value of row larger than 0"));
		assertTrue(shown.contains(String.format("%-20s%-20s","0----ConnState","1----RemotePort")));
		// the first row of the table, whichever socket it is
		assertTrue(shown.matches("(?s).*(Listening\\(2\\)|Established\\(\\d+\\)) +\\d+.*"));
	}
}
