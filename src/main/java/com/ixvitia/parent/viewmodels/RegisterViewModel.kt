/*
 * View model for the register screen, with only the base loading, message and navigation state.
 */
package com.ixvitia.parent.viewmodels

class RegisterViewModel : IxvitiaBaseViewModel()
