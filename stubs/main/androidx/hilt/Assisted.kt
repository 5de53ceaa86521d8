// Stand-in for androidx.hilt.Assisted, which no served package holds: the marker that
// WebPageViewModel puts on its SavedStateHandle.
package androidx.hilt

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Assisted
