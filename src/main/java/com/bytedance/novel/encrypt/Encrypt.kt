package com.bytedance.novel.encrypt

import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The token's cryptography. The client holds an EC P-256 key pair; its token carries the public
 * key and, under AES/CBC, a timestamp. The server answers with its own public key in "y" and a
 * body under AES/CBC keyed by SHA-256 of the two keys' ECDH agreement, the IV first.
 */
class Encrypt {
    companion object {
        fun generateKeyPair(): KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()

        fun randomIv(): ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) }

        fun publicKey(keyPair: KeyPair): ByteArray = keyPair.public.encoded

        fun timestamp(): ByteArray = System.currentTimeMillis().toString().toByteArray()

        /** The public key's length (2 bytes) and bytes, then the data under a key from that public key. */
        fun encrypt(data: ByteArray, iv: ByteArray, publicKey: ByteArray): ByteArray =
            byteArrayOf((publicKey.size shr 8).toByte(), publicKey.size.toByte()) + publicKey + aes(Cipher.ENCRYPT_MODE, sha256(publicKey), iv, data)

        /** Decrypts body (its first iv.size bytes are the IV) from the server whose public key is serverKey. */
        fun decrypt(serverKey: ByteArray, keyPair: KeyPair, body: ByteArray, iv: ByteArray): ByteArray {
            val agreement = KeyAgreement.getInstance("ECDH")
            agreement.init(keyPair.private)
            agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(serverKey)), true)
            return aes(Cipher.DECRYPT_MODE, sha256(agreement.generateSecret()), iv, body.copyOfRange(iv.size, body.size))
        }

        private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)

        private fun aes(mode: Int, key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray =
            Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv)) }.doFinal(data)
    }
}
