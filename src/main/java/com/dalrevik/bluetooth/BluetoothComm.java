/*
 * Opens one outgoing RFCOMM link to a Bluetooth device and exchanges byte frames over it. connect
 * stores the device and creates mmSocket lazily through getSocket. getSocket tries channels 1 to
 * 30 with socket factory methods found by reflection, secure first and then insecure, and falls
 * back to the service UUID. send and reci call connect first, so a device must already be set by
 * connect or bondBluetoothDevice. On an I/O failure they close and null mmSocket, so the next call
 * builds a new socket.
 */
package com.dalrevik.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.dalrevik.loger.Logger;
import com.dalrevik.util.HexDumper;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothComm  {

	private static Logger log = Logger.getLogger(BluetoothComm.class);
	/**
	 * 通过反射获取没有公开API的构造方法
	 * @param cls
	 * @param parameterTypes
	 * @return
	 */
	private static Constructor<?> getConstructor(Class<?> cls, Class<?>[] parameterTypes) {
		Constructor<?> requestMethod;
		try {
			requestMethod = cls.getDeclaredConstructor(parameterTypes);
			if (requestMethod.isAccessible() == false)
				requestMethod.setAccessible(true);
		} catch (Exception e) {
			requestMethod = null;
		}
		return requestMethod;
	}
	/**
	 * Returns null when the method is absent; invoking a null Method then throws, which
	 * getSocket's catches treat as a failed channel.
	 */
	private static Method getMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes) {
		Method requestMethod = null;
		try {
			requestMethod = cls.getMethod(methodName, parameterTypes);
		} catch (Exception e1) { 
		}
		return requestMethod;
	}
	
	private static final Method _createRfcommSocket = getMethod(BluetoothDevice.class,
			"createRfcommSocket", new Class[] { int.class });
	private static final Method _createInsecureRfcommSocket = getMethod(BluetoothDevice.class,
			"createInsecureRfcommSocket", new Class[] { int.class });
	@SuppressWarnings("unused")
	private static final Method _setPin = getMethod(BluetoothDevice.class, "setPin",
			new Class[] { byte[].class });
	@SuppressWarnings("unused")
	private static final Method _setPasskey = getMethod(BluetoothDevice.class, "setPasskey",
			new Class[] { int.class });
	/**
	 * The standard Serial Port Profile UUID.
	 */
	private static final UUID CUSTOM_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	
	public BluetoothSocket mmSocket;
	
	private BluetoothDevice device;
	
 
	/**
	 * With no socket, close throws inside the try and is only logged; afterwards mmSocket is null,
	 * so connect creates a fresh socket.
	 */
	public void Close()
	{
		device = null;
		try {
			mmSocket.close();
		} catch (Exception e) {
			log.info(e.getMessage());
		}
		mmSocket = null;
	}
	
	public BluetoothSocket getSocket(BluetoothDevice device) {
		BluetoothSocket tmpsock = null;
		// Discovery is cancelled first because it slows down connection attempts.
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
		for (int port = 1; port < 31; port++) {
			// Try each RFCOMM channel in turn
			try  { 
				try {
					tmpsock = (BluetoothSocket) _createRfcommSocket.invoke(device, Integer.valueOf(port));
					tmpsock.connect();
				} catch (Exception e) { 
					// Retry the same channel with an insecure socket
					if (tmpsock != null)
						tmpsock.close();
					// If the insecure attempt also fails, its exception reaches the outer catch,
					// which closes the socket and moves on to the next port.
					tmpsock = (BluetoothSocket) _createInsecureRfcommSocket.invoke(device, Integer.valueOf(port));
					tmpsock.connect();

				}
				// A successful connection
				break;
			} catch (Exception e1) {
				try {
					if (tmpsock != null)
						tmpsock.close();
				} catch (IOException e2) {
				}
				tmpsock = null;
			}
		}
		// Fall back to connecting through the service UUID
		if (tmpsock==null){
			try {
				tmpsock = device.createRfcommSocketToServiceRecord(CUSTOM_UUID);
				tmpsock.connect();
			} catch (IOException e) {
				e.printStackTrace();
				// The failed socket is closed and not handed on.
				try {
					if (tmpsock != null)
						tmpsock.close();
				} catch (IOException e2) {
				}
				tmpsock = null;
			}
		}
		return tmpsock;
	}
	
	/**
	 * An unbonded device only starts pairing through the reflected createBond and is not
	 * connected, so the caller must call again once bonding finishes. Every exception is
	 * swallowed.
	 */
	public void bondBluetoothDevice(BluetoothDevice btDevice) { 
		device = btDevice;
        try { 
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                        Method creMethod = BluetoothDevice.class.getMethod("createBond"); 
                        creMethod.invoke(device);
                }
                else
                {
                	connect(btDevice);
                }
        } catch (Exception e) {
        } 
	}
	

	/**
	 * Reuses an existing socket. If getSocket returns null, isConnected throws, the result is
	 * false and mmSocket stays null.
	 */
	public boolean connect(BluetoothDevice btDevice) { 
		device = btDevice;
		log.info("SOCKET CONNECTING");
		try {
			if(mmSocket == null)
			{
				log.info("获取蓝牙SOCKET");
				mmSocket = getSocket(device);
			}
			else
			{
				log.info("已获取蓝牙SOCKET");
			}
		
			
			if(!mmSocket.isConnected())
			{
				log.info("SOCKET联接");
				mmSocket.connect();
			}

			else
				log.info("SOCKET已联接");
			if(mmSocket.isConnected())
				return true;
		} catch (Exception e) {
			log.info("异常：" + e.getMessage());
		}
		return false;
	}
	
	/**
	 * Synchronized with reci so a write and a read never run on the socket at the same time.
	 */
	public synchronized void send(byte buff[])
	{
		try 
		{
			this.connect(device);
			mmSocket.getOutputStream().write(buff);
			mmSocket.getOutputStream().flush();
			
			log.info("输出:" + HexDumper.toHexString(buff));
		} 
		catch (Exception e) 
		{ 
			log.error(e.getMessage());
			try {
				if(mmSocket != null)
					mmSocket.close();
				mmSocket = null;
			} catch (IOException e1) { 
				e1.printStackTrace();
			}
		}
	}
	
	/***
	 * 接收数据
	 * @return
	 */
	public synchronized byte[] reci()
	{
		// Reads only the bytes already available, without waiting, up to 255 of them.
		int len = 0;
		byte buff [] = new byte[255];
		try 
		{
			String instr = "";
			this.connect(device);
			
			int count55 = 0;
			while (len < buff.length && mmSocket.getInputStream().available()> 0) 
			{
				buff[len] = (byte) (mmSocket.getInputStream().read() & 0xff);
				
				instr += " " + String.format("%02X",buff[len]);
				
				// After index 2, a second 0x55 in a row makes the next stream byte be read and
				// logged but neither stored nor counted. For example, in 55 55 00 the 00 is
				// dropped.
				if(len>2 && buff[len] == (byte)0x55)
				{
					count55++;
					if(count55 >= 2)
					{
						count55 = 0;
						byte x = (byte) (mmSocket.getInputStream().read());
						instr += " [" + String.format("%02X",x) + "]";
					}
				}
				else
					count55 = 0;
				len++;
			} 
			log.info("接收:" + instr);
			
			
			// The expected frame has 0x12 at index 4 and the data length n at index 5. The sum of
			// bytes 3 to n+5 must equal the 16-bit value stored low byte at n+6 and high byte at
			// n+7. For n = 2 at least 10 bytes are needed; bytes 3 to 7 are summed and compared
			// with byte 8 | byte 9 << 8.
			if(len <= 5)
				return null;
			int dataLen = buff[5]&0xFF;
			if(dataLen + 8 > len)
				return null;
			
			int crc = 0;
			
			for(int i=0;i<dataLen+3;i++)
				crc += buff[i + 3]&0xFF;
			
			log.info("计算CRC:" + String.format("%04X", crc));
			if(buff[4] == (byte)0x12 && (((buff[dataLen + 7]& 0xFF)<<8) | (buff[dataLen + 6]& 0xFF))  == crc)
			{
				log.info("接收CRC OK");
				// Everything read is returned, including any bytes after the checksum.
				byte[] reciBuff = new byte[len];
				System.arraycopy(buff, 0, reciBuff, 0, len);
				return reciBuff;
			}  
		} 
		catch (Exception e) 
		{
			log.error(e.getMessage());
			try {
				if(mmSocket != null)
					mmSocket.close();
				mmSocket = null;
			} catch (IOException e1) { 
				e1.printStackTrace();
			}
		} 
		return null;
	}
	
}
