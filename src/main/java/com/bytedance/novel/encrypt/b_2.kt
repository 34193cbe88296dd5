package com.bytedance.novel.encrypt

/** The value of the "c" reply header that marks an encrypted body. */
enum class b_2(private val code: Int) {
    NORMAL(1);

    fun a(): Int = code
}
