// Stand-in for the B4A RandomAccessFile library (anywheresoftware.b4a.randomaccessfile.RandomAccessFile), written from this app's calls.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/** Reads and writes at given positions of a file or of a byte array; big endian unless asked otherwise. */
public class RandomAccessFile {
	private static final int SALT = 16, IV = 12, ITERATIONS = 10000;
	public long CurrentPosition;
	private java.io.RandomAccessFile file;
	private byte[] buffer;
	private ByteOrder order;

	public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
		Initialize2(dir, fileName, readOnly, false);
	}

	public void Initialize2(String dir, String fileName, boolean readOnly, boolean littleEndian) throws IOException {
		file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
		buffer = null;
		order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
		CurrentPosition = 0;
	}

	/** Works on the array itself: writes change it, reads see changes made to it. */
	public void Initialize3(byte[] buffer, boolean littleEndian) {
		file = null;
		this.buffer = buffer;
		order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
		CurrentPosition = 0;
	}

	public int WriteBytes(byte[] data, int start, int length, long position) throws IOException {
		if (file != null) {
			file.seek(position);
			file.write(data, start, length);
		} else {
			if (position < 0 || position + length > buffer.length)
				throw new EOFException("Position " + position + " + " + length + " is past the buffer's " + buffer.length + " bytes");
			System.arraycopy(data, start, buffer, (int) position, length);
		}
		CurrentPosition = position + length;
		return length;
	}

	/** Reads up to length bytes; fewer at the end of the data. */
	public int ReadBytes(byte[] data, int start, int length, long position) throws IOException {
		int count = 0;
		if (file != null) {
			file.seek(position);
			while (count < length) {
				int n = file.read(data, start + count, length - count);
				if (n < 0)
					break;
				count += n;
			}
		} else if (position >= 0 && position < buffer.length) {
			count = (int) Math.min(length, buffer.length - position);
			System.arraycopy(buffer, (int) position, data, start, count);
		}
		CurrentPosition = position + count;
		return count;
	}

	private byte[] readFully(int length, long position) throws IOException {
		byte[] data = new byte[length];
		if (ReadBytes(data, 0, length, position) < length)
			throw new EOFException("Fewer than " + length + " bytes at position " + position);
		return data;
	}

	public void WriteByte(byte value, long position) throws IOException {
		WriteBytes(new byte[] {value}, 0, 1, position);
	}

	public void WriteInt(int value, long position) throws IOException {
		WriteBytes(ByteBuffer.allocate(4).order(order).putInt(value).array(), 0, 4, position);
	}

	public long ReadLong(long position) throws IOException {
		return ByteBuffer.wrap(readFully(8, position)).order(order).getLong();
	}

	/** Writes a length, then salt, IV and the AES-GCM sealed serialized object, keyed by PBKDF2 of the password. */
	public void WriteEncryptedObject(Object value, String password, long position) throws Exception {
		// This uses Java serialization and AES-GCM, not B4A's own object format, so records
		// written here and by the B4A library can't be read by each other.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		}
		byte[] head = new byte[SALT + IV];
		new SecureRandom().nextBytes(head);
		Cipher cipher = cipher(Cipher.ENCRYPT_MODE, password, head);
		byte[] sealed = cipher.doFinal(bytes.toByteArray());
		byte[] record = ByteBuffer.allocate(4 + head.length + sealed.length).order(order)
				.putInt(head.length + sealed.length).put(head).put(sealed).array();
		WriteBytes(record, 0, record.length, position);
	}

	/** Throws when the password is not the one the object was written with. */
	public Object ReadEncryptedObject(String password, long position) throws Exception {
		int length = ByteBuffer.wrap(readFully(4, position)).order(order).getInt();
		long available = (file != null ? file.length() : buffer.length) - position - 4;
		if (length < SALT + IV || length > available)
			throw new IOException("No encrypted object at position " + position);
		byte[] record = readFully(length, position + 4);
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOf(record, SALT + IV));
		byte[] plain = cipher.doFinal(record, SALT + IV, length - SALT - IV);
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(plain))) {
			return in.readObject();
		}
	}

	private static Cipher cipher(int mode, String password, byte[] head) throws Exception {
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Arrays.copyOf(head, SALT), ITERATIONS, 256);
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, head, SALT, IV));
		return cipher;
	}

	public void Close() throws IOException {
		if (file != null)
			file.close();
		file = null;
	}
}
