package com.pingan.consultant.ui.fragment

import com.pingan.doctor.ui.activities.web.WebViewFragment

/**
 * One H5 page of the consultant home (a footer tab); it receives the home's activity results.
 */
class ConsultantWebFragment : WebViewFragment()
