// Stand-in for VDoc host: BaseFormProvider, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.providers;

public class BaseFormProvider {
}
