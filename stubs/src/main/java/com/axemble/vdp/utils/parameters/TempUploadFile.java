// Stand-in for VDoc host: TempUploadFile, with only what VDocWEBExplorer calls.
package com.axemble.vdp.utils.parameters;

public class TempUploadFile {
}
