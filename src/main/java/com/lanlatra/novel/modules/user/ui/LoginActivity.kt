package com.lanlatra.novel.modules.user.ui

import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.novel.modules_user.R

/**
 * 登录
 */
class LoginActivity : BaseActivity(R.layout.activity_login)
