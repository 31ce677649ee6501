package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.SPUtils
import com.galmetra.AppTestBase
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.bean.UserInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EncodingAndStoreTest : AppTestBase() {

    @Test
    fun rsaGivesOneFreshBlockAndAesGivesTheInputBack() {
        val first = TbcEncryptUtils.encode("secret#1#")
        assertEquals(128, EncodeUtils.base64Decode(first).size)
        assertNotEquals(first, TbcEncryptUtils.encode("secret#1#"))
        val aes = TbcEncryptUtils.encode("secret#1#", false)
        assertNotEquals("secret#1#", aes)
        assertEquals("secret#1#", TbcEncryptUtils.decode(aes, false))
    }

    @Test
    fun storeIsTbcAndAdvertKeysArePerUser() {
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.autoLogin, true)
        assertTrue(SPUtils.getInstance("tbc").getBoolean("auto_login"))

        GlobalData.getInstance().userInfo = UserInfoBean("u1")
        assertEquals("never_show_advert_popupu1", TbcSPUtils.Constant.NEVER_SHOW_ADVERT_POPUP)
        assertTrue(TbcSPUtils.Constant.ADVERT_POPUP_UNIQUE_IDENTIFICATION.endsWith("u1"))
        assertTrue(TbcSPUtils.Constant.ADVERT_POPUP_LAST_SHOW_TIME.endsWith("u1"))
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.NEVER_SHOW_ADVERT_POPUP, true)
        GlobalData.getInstance().userInfo = UserInfoBean("u2")
        assertFalse(TbcSPUtils.getSP().getBoolean(TbcSPUtils.Constant.NEVER_SHOW_ADVERT_POPUP))
    }
}
