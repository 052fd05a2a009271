/*
 * Turns Ice objects into bytes and back, and frames outgoing bytes for the socket. To send,
 * createData(Communicator, Package) serializes the package through objectToByteArray, then
 * createData(byte[]) puts an 8-byte header before the payload and flips the buffer so it can be
 * read. To receive, parseData copies the buffer's remaining bytes and fills a new Package through
 * byteArrayToObject. Both directions look up the object's public ice_read or ice_write method by
 * reflection and wrap the call in an encapsulation.
 */
package com.alnevio.correspondence.utils;

import Ice.Communicator;
import Ice.InputStream;
import Ice.OutputStream;
import Ice.Util;

import com.alnevio.correspondence.constant.Constants;

import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DataUtils {

	/**
	 * Fills obj in place; obj's class must have a public ice_read(InputStream) method, or
	 * getMethod throws.
	 */
	public static <T> void byteArrayToObject(Communicator communicator, byte[] src, T obj)
			throws Exception {
		InputStream in = null;
		try {
			in = Util.createInputStream(communicator, src);
			//必须调用
			in.startEncapsulation();
			Class clazz = obj.getClass();
			// 依靠方法名去执行方法，从而解析对象
			Method m = clazz
					.getMethod("ice_read", new Class[] { InputStream.class });
			m.invoke(obj, new Object[] { in });
			// Closes the encapsulation opened above; it must match the one that objectToByteArray
			// wrote.
			in.endEncapsulation();
		} catch (Exception e) {
			LogUtils.out("byteArrayToObject exception");
			// The exception is logged and then thrown again, so the caller still sees the failure.
			throw e;
		} finally {
			if (in != null) {
				// The finally block runs on both success and failure, so the stream is destroyed
				// either way.
				in.destroy();
				in = null;
			}
		}
	}
	
	public static ByteBuffer createData(Communicator communicator, ZXIN.Package pkg) {
		ByteBuffer b = null;
		try {
			byte[] data = objectToByteArray(communicator, pkg);
			b=createData(data);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return b;
	}
	
	public static ByteBuffer createData(byte[] data) {
		int len=data.length;
		// Header layout: int SERVER_OPS, then an int length that counts the 4-byte length field
		// plus the payload. For a 100-byte payload this gives a 108-byte buffer with length 104.
		ByteBuffer buf = ByteBuffer.allocate(8+len);
        buf.putInt(Constants.SERVER_OPS);
        buf.putInt(4+len);
        // The flip below sets the limit to the bytes written and the position to 0, so the buffer
        // is ready to be read or sent.
        buf.put(data);
        ((Buffer) buf).flip();
        return buf;
		
	}
	
	public static <T> byte[] objectToByteArray(Communicator communicator, T obj)
			throws Exception {
		OutputStream out = Util.createOutputStream(communicator);
		try {
			out.startEncapsulation();
			Class clazz = obj.getClass();
			// obj's class must have a public ice_write(OutputStream) method, or getMethod throws.
			Method m =  clazz.getMethod("ice_write", new Class[]{OutputStream.class});
			m.invoke(obj, new Object[]{out});
			out.endEncapsulation();
			// finished() returns the encoded bytes before the finally block destroys the stream.
			return out.finished();
		} finally {
			if (out != null) {
				out.destroy();
				out = null;
			}
		}
	}
	
	public static ZXIN.Package parseData(Communicator communicator, ByteBuffer buf) {
		ZXIN.Package pkg = null;
		// An empty buffer returns null and is not parsed.
		if (buf.hasRemaining()) {
			try {
				// Copy only the remaining bytes of the buffer.
				byte[] backup = new byte[buf.remaining()];
				// Reading moves the buffer's position to its limit, so the bytes are consumed.
				buf.get(backup);
				pkg = new ZXIN.Package();
				DataUtils.byteArrayToObject(communicator, backup, pkg);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.out("解析数据:反序列化对象时出错"+e.getMessage());
			}
		}
		return pkg;
	}
}
