/*
 * View contract for the card screen, adding nothing beyond the base view.
 */
package com.pingan.doctor.ui.activities;

import com.pingan.doctor.interf.IBaseView;

interface IMaxCardView extends IBaseView {
}
