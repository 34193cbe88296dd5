package com.bytedance.novel.encrypt

/** The value of the "c" reply header that marks an encrypted body. */
enum class EncryptType(val code: Int) {
    NORMAL(1)
}
