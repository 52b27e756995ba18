/*
 * Walks SNMP table columns with repeated GET-NEXT requests and prints the collected rows
 * interactively on the console. getNext opens a session and drives the recursive next method,
 * which stores one row of values per request in SnmpData. printOut then reads row and column
 * choices from standard input and prints that data, so it must run after getNext has set oids,
 * length and the rows.
 */
package org.lanlelio.SNMPNET;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class Snmp {
	/**
	 * Each element holds one GET-NEXT response, one value per requested OID, in request order.
	 */
	public ArrayList<String[]> SnmpData =new ArrayList<String[]>();
	private Map<String,Integer> map= new HashMap<String,Integer>();
	private String hostName;
	private String community;
	/**
	 * Shared by all instances; next adds one for each request it sends.
	 */
	static public int count=0;
	private int length;
	private String[] oids;
	private Scanner input=new Scanner(System.in);
	
	
   /**
    * Copies into the array getNext allocated, so it must follow getNext and receive no more
    * entries than were walked.
    */
   public void setOIDs(String[] inputoid){
	   System.arraycopy(inputoid, 0, this.oids, 0, inputoid.length);
   }
	
	public void printOut(){
	int row,col;	
	SnmpData.remove(SnmpData.size()-1); //drop the row that lies outside the requested subtree
		System.out.println("enter the row");
	row=input.nextInt();	
	// Despite its name, row sets how many leading OID columns are printed, from 0 up to length.
	while(row>length||row<0){
		System.out.println("Please Enter the value of row between 1 and the number of oid");
		row=input.nextInt();
	}
			System.out.println("enter the column,if 0,display all");
	col=input.nextInt();
	while(col<0||col>SnmpData.size()){
	if(col<0){
		System.out.println("Please Enter the value of row larger than 0");
		col=input.nextInt();
	}else if(col>SnmpData.size()){
		System.out.println("The value of column is larger than the data size,try again");
		col=input.nextInt();
	}
	}
	// Zero means print every collected row.
	if(col==0){
		col=SnmpData.size();
	}
	
	String[] titleList={"ConnState","LocAddr","LocPort","RemoteAddr","RemotePort"};
	String[] title = new String[length];
	for(int i=0;i<length;i++){
		// The last digit of each OID picks its heading, so an OID ending in 3 gets titleList[2],
		// LocPort; map records each column number as a valid pick below.
		String temp=String.valueOf(oids[i].charAt(oids[i].length()-1));
		title[i]=""+i+"----"+titleList[Integer.parseInt(temp)-1];
		map.put(title[i],i);
	}
	for(int n=0;n<row;n++){
		System.out.format("%-20s", title[n]);
	}
	System.out.println("");
	for(int i=0;i<col;i++){
		for(int j=0;j<row;j++){
			// A connection state value of 2 is shown as Listening, and any other value as
			// Established.
			if(title[j].contains("ConnState")){
			   if(SnmpData.get(i)[j].equals("2")){
				   System.out.format("%-20s", "Listening("+SnmpData.get(i)[j]+")");
			   }else{
				   System.out.format("%-20s", "Established("+SnmpData.get(i)[j]+")");
			   }
			}
			else{
			System.out.format("%-20s", SnmpData.get(i)[j]);}
		}
		System.out.println("");
	}
	
	System.out.println("which column do you want to see individual");
	int num=input.nextInt();
	// Only column numbers recorded in map, 0 to length-1, are accepted.
	while(!map.containsValue(num)){
		System.out.println("Invalid input");
		System.out.println("which column do you want to see individual");
		num=input.nextInt();
	}
	System.out.format("%-20s", title[num]);
	// Prints the chosen column downwards, one value per line, for the same col rows as the table.
	for(int i=0;i<col;i++){
		if(title[num].contains("ConnState")){
			   if(SnmpData.get(i)[num].equals("2")){
				   System.out.format("%-20s", "Listening("+SnmpData.get(i)[num]+")");
			   }else{
				   System.out.format("%-20s", "Established("+SnmpData.get(i)[num]+")");
			   }
			}
		else{
		System.out.format("%-20s", SnmpData.get(i)[num]);}
	System.out.println("");
	}
	
	
}
	
	public Snmp(String hostName,String community){
		this.sethostName(hostName);
		this.setCommunity(community);
	}

	public void sethostName(String deviceName){
		this.hostName=deviceName;
	}
		
	public void setCommunity(String community){
		this.community=community;
	}
	
	

	public void getNext(String[] oid){
		
		this.oids=new String[oid.length];
		System.arraycopy(oid, 0, this.oids, 0, oid.length);
		this.length=oids.length;
		SnmpAPI api = new SnmpAPI();
		api.start();
		api.setDebug(false);
		SnmpSession session = new SnmpSession(api);
		try{session.open();}
		catch (SnmpException e){api.close();throw new RuntimeException("Error opening socket: "+e);}
		session.setPeername(hostName);		// Hostname of the Agent
		session.setCommunity(community);				// Community
		// The finally block closes the session and API even when next throws.
		try{next(oid,api,session);}
		finally{
		session.close();
		api.close();
		}
		
	}
	
	/**
	 * Sends one GET-NEXT for all columns at once and recurses with the returned OIDs, so the
	 * recursion depth is the number of rows walked plus one.
	 */
	private void next(String[] oid , SnmpAPI api , SnmpSession session){
		count+=1;
		String[] tempData=new String[this.length];
		String[] nextOID=new String[this.length];
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(SnmpAPI.GET_NEXT_REQ_MSG);

		for(int i=0;i<this.length;i++){
			pdu.addNull(new SnmpOID(oid[i]));
		}
		try{
			pdu=session.syncSend(pdu);
		}
		catch (SnmpException e){throw new RuntimeException("Error sending SNMP request: "+e);}
		
		for(int i=0;i<this.length;i++){
			nextOID[i]=String.valueOf(pdu.getObjectID(i));
			
		}
		for(int i=0;i<this.length;i++){
			tempData[i]=String.valueOf(pdu.getVariable(i));
	
		}
		// The row is stored before the subtree check, so the last stored row lies outside the
		// subtree; printOut removes it.
		SnmpData.add(tempData);
		// keep walking while the first column is still inside its requested subtree
		if(nextOID[0].contains(oids[0])){
		next(nextOID,api,session);}
	}
	
	public static void main(String[] args){
		// Arguments are the host, the community, then the OIDs to walk.
		Snmp snmp=new Snmp(args[0],args[1]);
		snmp.getNext(Arrays.copyOfRange(args,2,args.length));
		snmp.printOut();
	}
}
