/*
 * Accepts incoming RFCOMM connections on its own thread and hands each one to a BluetoothThread,
 * kept in a map by remote address. start launches the accept loop. stop ends every session and
 * closes the server socket, which makes the blocked accept throw and ends the loop. If listening
 * fails in the constructor, serverSocket stays null and run exits on its first accept.
 */
package com.dalrevik.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BluetoothServer implements Runnable
{
	private static final UUID CUSTOM_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	BluetoothServerSocket serverSocket = null;
	Map<String,BluetoothThread> threads = new HashMap<String,BluetoothThread>();
	Thread thread = null;

	boolean runthread = false;
	public BluetoothServer()
	{
		thread = new Thread(this);
		
		try { 
			serverSocket = bluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord("BTSERVER", CUSTOM_UUID); 
			} 
		catch (Exception e) 
		{ 
			
		}
		
	}
	@Override
	public void run() {
		
		while(runthread)
		{
			BluetoothSocket socket = null;
			try 
			{
				
				// Blocks until a client connects; any exception, including from a closed socket,
				// leaves the loop.
				socket = serverSocket.accept();
			} 
			catch (Exception e) 
			{ 
				break;
			}
			
			if (socket != null) 
			{
				BluetoothThread st = new BluetoothThread(socket);
				
				// A repeat connection from the same address stops the older session before it is
				// replaced, so each address keeps one live session.
				if(threads.containsKey(socket.getRemoteDevice().getAddress()))
					threads.get(socket.getRemoteDevice().getAddress()).stop();
				threads.put(socket.getRemoteDevice().getAddress(), st);
				
				st.start();
			}
		} 
	}
	
	public void start()
	{
		runthread = true;
		thread.start();
	}
	
	public void stop()
	{
		try 
		{
			for(BluetoothThread bt:threads.values())
				bt.stop();
			
			runthread = false;
			// Closing the server socket unblocks accept in run.
			serverSocket.close();
		} 
		catch (Exception e) 
		{ 
		}
	}
	
}
