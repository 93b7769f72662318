/*
 * A view contract with no members of its own beyond BaseView.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IOrderSetting : BaseView
