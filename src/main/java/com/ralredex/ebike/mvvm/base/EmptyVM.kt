/*
 * A view model with no members beyond those of BaseViewModel.
 */
package com.ralredex.ebike.mvvm.base

class EmptyVM : BaseViewModel() {

}
