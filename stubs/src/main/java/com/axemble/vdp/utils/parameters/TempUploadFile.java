// Stand-in for VDoc host: TempUploadFile, an uploaded file the host saved in a temporary file.
package com.axemble.vdp.utils.parameters;

public class TempUploadFile {
	private final String name;
	private final String temporaryPath;

	public TempUploadFile(String name, String temporaryPath) {
		this.name = name;
		this.temporaryPath = temporaryPath;
	}

	public String getName() {
		return name;
	}

	public String getTemporaryPath() {
		return temporaryPath;
	}
}
