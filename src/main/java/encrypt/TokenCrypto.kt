/*
 * Makes a request token and decrypts response bodies with the key pair kept from that token.
 * generateToken replaces the key pair and IV, encrypts a timestamp with the public key, puts the
 * IV in front of the ciphertext, Base64-encodes the result and returns it under "y".
 * decryptHeaders reads the first "c" and "y" header values and passes them to decrypt, which uses
 * the stored key pair.
 */
package encrypt

import android.util.Base64
import com.bytedance.novel.encrypt.Encrypt
import com.bytedance.novel.encrypt.EncryptType
import java.security.KeyPair

class TokenCrypto {
    // 公私钥对
    private lateinit var keyPair: KeyPair
    // 随机生成的IV
    private lateinit var randomIV: ByteArray

    /**
     * 生成token
     *
     * @return 键"y"与token
     */
    fun generateToken(): Pair<String, String> {
        // 生成公私钥
        keyPair = Encrypt.generateKeyPair()
        // 随机IV
        randomIV = Encrypt.randomIv()
        val publicKey = Encrypt.publicKey(keyPair)
        val originalData = Encrypt.timestamp()
        val encryptData = Encrypt.encrypt(originalData, randomIV, publicKey)
        // The IV bytes come first, followed by the ciphertext, so the IV can be split off from the
        // front.
        val temp = randomIV + encryptData
        val sKey = String(Base64.encode(temp, Base64.NO_WRAP))
        return Pair("y", sKey)
    }

    fun decryptHeaders(headerMap: Map<String, List<String>>, value: String): String {
        // A missing header and an empty list both give "", and with an empty type or key the body
        // is returned unchanged.
        val type = headerMap["c"]?.let {
            if (it.isNotEmpty()) it[0] else ""
        } ?: ""
        val key = headerMap["y"]?.let {
            if (it.isNotEmpty()) it[0] else ""
        } ?: ""
        return decrypt(type, key, value)
    }

    /**
     * 如果c响应头表示已加密且y响应头不为空，使用y字段、本地公私钥和正文前16字节解密正文。
     *
     * @param type 是否加密
     * @param key y响应头
     * @param data 要解密的正文
     * @return 解密后的正文，未加密时原样返回
     */
    private fun decrypt(type: String, key: String, data: String): String {
        var result = data
        // Decryption happens only when "c" parses to EncryptType.NORMAL.code; a non-numeric value
        // gives null and leaves the data as it is.
        if (type.toIntOrNull() == EncryptType.NORMAL.code) {
            if (key.isNotEmpty()) {
                val dataArr = Base64.decode(data, Base64.DEFAULT)
                // Indices 0 through 15 are the first 16 bytes; a decoded body shorter than that
                // makes slice throw.
                val iv = dataArr.slice(0..15)
                val yEnc = Base64.decode(key, Base64.DEFAULT)
                // keyPair is lateinit, so an encrypted body arriving before any generateToken call
                // throws here.
                val bytes = Encrypt.decrypt(yEnc, keyPair, dataArr, iv.toByteArray())
                result = String(bytes)
            }
        }
        return result
    }

}
