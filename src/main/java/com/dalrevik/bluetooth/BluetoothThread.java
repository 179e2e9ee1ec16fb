/*
 * Owns one connected socket and reads from it on its own thread, named after the remote device.
 * Each read chunk is queued in queueReci for other code to take. write sends on the caller's
 * thread. stop ends the loop and closes the streams and the socket. The reader calls stop itself
 * at end of stream or on a read error.
 */
package com.dalrevik.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Queue;

public class BluetoothThread implements Runnable  {
	private Thread thread = null;
 
	
	
	private BluetoothSocket mmSocket;
	private InputStream mmInStream;
	private OutputStream mmOutStream;
	
	
	boolean runthread = false;
	
	/**
	 * Chunk boundaries follow individual reads, not message boundaries.
	 */
	public Queue<byte[]> queueReci = new LinkedList<byte[]>();
	
	public BluetoothThread(BluetoothSocket socket) 
	{
		thread = new Thread(this,socket.getRemoteDevice().toString());
		mmSocket = socket;
		try 
		{
			mmInStream = socket.getInputStream();
			mmOutStream = socket.getOutputStream();
		} 
		catch (IOException e) 
		{
		
		}
	}

	@Override
	public void run() {
		
		byte[] buffer = new byte[1024]; // buffer store for the stream
		while (runthread) {
			try {
				// Read from the InputStream
				int bytes = mmInStream.read(buffer,0,buffer.length);
				// End of stream: the other side closed the link.
				if (bytes < 0) {
					stop();
					break;
				}
				
				// Queue the received bytes
				byte b[] = new byte[bytes];
				System.arraycopy(buffer, 0, b, 0, b.length);
				queueReci.offer(b);
			
			} catch (IOException e) {
				// The link is gone: every later read would fail at once.
				stop();
			}
		}
	}
	
	public void start()
	{
		runthread = true;
		thread.start();
	}
	
	/**
	 * Closing the input stream makes a read blocked in run fail, so the loop ends even when stop
	 * is called from another thread.
	 */
	public void stop()
	{
		try 
		{
			runthread = false;

			if(mmInStream != null) 
				mmInStream.close();
			if(mmOutStream != null)
				mmOutStream.close();
			if(mmSocket != null)
				mmSocket.close();

		} 
		catch (IOException e) 
		{ 
			 
		}
		
	}
	/**
	 * Does not flush, and a failure is only printed, so the caller is never told.
	 */
	public void write(byte[] buff)
	{
        try 
        {
            mmOutStream.write(buff);
        } 
        catch (IOException e) 
        { 
        	e.printStackTrace();
        }
	}
}
