package com.pingan.doctor.ui.studio;

/**
 * The studio screen as StudioPresenter sees it.
 */
interface IStudioView {
}
