// Stand-in for VDoc host: BaseController, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.controllers;

public class BaseController {
}
