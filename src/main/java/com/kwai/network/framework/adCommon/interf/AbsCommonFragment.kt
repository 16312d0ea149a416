package com.kwai.network.framework.adCommon.interf

import android.app.Fragment

/**
 * The base of the SDK's ad pages, which are hosted by AllianceEmptyShellActivity.
 */
@Suppress("DEPRECATION")
abstract class AbsCommonFragment : Fragment()
