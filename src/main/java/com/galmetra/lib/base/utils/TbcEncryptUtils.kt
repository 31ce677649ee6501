/*
 * Encrypts and decrypts strings with one of two schemes chosen by a flag: RSA with a built-in
 * public key, giving Base64 text, or AES with a fixed key, giving hex text. The nested RSA object
 * builds its key and cipher lazily on first use and shares one cipher across calls. A string must
 * be decoded with the same flag it was encoded with, because the two outputs use different text
 * encodings.
 */
package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object TbcEncryptUtils {

    /**
     * JvmOverloads gives Java callers a one-argument form that defaults to the RSA path.
     */
    @JvmOverloads
    fun encode(str: String, newEncryptType: Boolean = true): String {
        if (newEncryptType) {
            return RSA.publicEncrypt(str)
        } else {
            // ECB mode takes no IV, hence the null argument.
            return EncryptUtils.encryptAES2HexString(
                str.toByteArray(),
                AES_KEY.toByteArray(),
                AES_TRANSFORMATION,
                null
            )
        }
    }

    @JvmOverloads
    fun decode(str: String, newEncryptType: Boolean = true): String {
        if (newEncryptType) {
            return RSA.publicDecrypt(str)
        } else {
            return EncryptUtils.decryptHexStringAES(
                str,
                AES_KEY.toByteArray(),
                AES_TRANSFORMATION,
                null
            )?.let {
                // When the library returns null instead of bytes, the result is an empty string
                // rather than an exception.
                String(it)
            }?: ""
        }
    }

    private const val AES_KEY = "YOUR_AES_KEY_16B"
    private const val AES_TRANSFORMATION = "AES/ECB/PKCS5Padding"

    object RSA {

        private const val RSA_TRANSFORMATION = "RSA/None/PKCS1Padding"
        private const val RSA_PUBLIC_KEY =
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCDJFYRbuh2X+NSuxso7QA/Of8AS+m6ySsfXltMIRpTXC1kE3xK4srTuMwZJZrYCQIDiN4YiRrG5ker21+4fH9rm6AW50+1ZYNRLtHOSkR9ZCu0BlZX+w4UeASmctN0DE4E5ZB0prd+xW/ymmnxcnPMqLi7dJbxwbWiJPeXZdL+7QIDAQAB"

        /**
         * The constant is parsed as Base64 X.509 key data only on first access, so a bad constant
         * fails at first use, not when the object loads.
         */
        private val rsaPublicKey: RSAPublicKey by lazy {
            KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(EncodeUtils.base64Decode(RSA_PUBLIC_KEY))) as RSAPublicKey
        }

        private val cipher: Cipher by lazy { Cipher.getInstance(RSA_TRANSFORMATION) }

        /**
         * 公钥加密
         */
        fun publicEncrypt(str: String):String{
            // The cipher is shared with publicDecrypt, so each call re-initialises it for its own
            // mode before doFinal.
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
            return EncodeUtils.base64Encode2String(cipher.doFinal(str.toByteArray()))
        }

        /**
         * 公钥解密
         */
        fun publicDecrypt(str: String):String{
            cipher.init(Cipher.DECRYPT_MODE, rsaPublicKey)
            // String(bytes) decodes as UTF-8, matching toByteArray on the encrypt side.
            return String(cipher.doFinal(EncodeUtils.base64Decode(str)))
        }
    }
}
