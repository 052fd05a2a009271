/*
 * Encrypts and decrypts byte ranges with AES-128 in CBC mode. encryptV2 puts a fresh random IV in
 * front of the ciphertext, and decryptV2 reads the IV back from the first 16 bytes and decrypts
 * the rest.
 */
package com.alnevio.correspondence.utils;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通信包头和包体的加密解密, 客户端和服务器共用. 原为本地库, 这里用 Java 实现.
 * 密钥16字节: 登录后是 Constants.SIGN_KEY (SIGN_KEY_PREFIX + 登录名的8字节小端),
 * 否则是 Constants.CONST_SIGN_KEY. 编码为 AES-128/CBC/PKCS5Padding, 随机16字节IV放在密文前面.
 */
public class CryptJni {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 加密 data 的前 length 个字节
	 */
	public static byte[] encryptV2(byte[] key, byte[] data, int length) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		RANDOM.nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Only the first 16 bytes of key are used; a key shorter than 16 bytes makes SecretKeySpec
		// throw.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(data, 0, length);
		// The IV comes first, then the ciphertext; for example, 5 data bytes pad to 16 and give 32
		// bytes in all.
		byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
		System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
		return result;
	}

	/**
	 * 解密 encryptV2 的结果(前 length 个字节), 密钥不对或数据不完整时抛出异常
	 */
	public static byte[] decryptV2(byte[] key, byte[] data, int length) throws Exception {
		// Input shorter than 16 bytes cannot even hold the IV.
		if (length < IV_LENGTH) {
			throw new IllegalArgumentException("密文长度不正确:" + length);
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(data, 0, IV_LENGTH));
		return cipher.doFinal(data, IV_LENGTH, length - IV_LENGTH);
	}
}
