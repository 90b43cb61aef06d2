/*
 * Picks the strategy for a convertable by checking, in order, for a blank name, then a missing
 * extension, then the extension family: image, 3D and office. A 3D file also needs a configured
 * TFT server. Each rejection is thrown as its own ConversionException subtype. A separate overload
 * wraps any exception in a strategy that only displays it, so it can be rendered like the others.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.strategies;

import com.jallera.vdocwebexplorer.utils.File3DUtils;
import com.jallera.vdocwebexplorer.utils.FileUtils;
import com.jallera.vdocwebexplorer.viewer.navigation.convertable.Convertable;
import com.jallera.vdocwebexplorer.viewer.navigation.exception.BlankFileNameConversionException;
import com.jallera.vdocwebexplorer.viewer.navigation.exception.ConversionException;
import com.jallera.vdocwebexplorer.viewer.navigation.exception.NoExtensionConversionException;
import com.jallera.vdocwebexplorer.viewer.navigation.exception.NoTFTServerConversionException;
import com.jallera.vdocwebexplorer.viewer.navigation.exception.NotSupportedExtensionConversionException;

import org.apache.commons.lang3.StringUtils;

public class ConverterStrategyFactory {

	private ConverterStrategyFactory() {
	}


	public static final ConverterStrategy getInstance(Exception e) {
		return new ExceptionConverterStrategy(e);
	}

	public static final ConverterStrategy getInstance(Convertable convertable) throws ConversionException {
		// Checked first because the extension is derived from the name; with
		// FileConvertableAdapter, every getFileName call reloads the file.
		if (StringUtils.isBlank(convertable.getFileName())) {
			throw new BlankFileNameConversionException();
		}

		if (StringUtils.isBlank(convertable.getFileExtension())) {
			throw new NoExtensionConversionException();
		}

		String ext = convertable.getFileExtension();
		ext = ext.toLowerCase();
		if (ext.indexOf('.') == 1) {
			ext = ext.substring(1);
		}

		// Image is tested before 3D and office, so an extension listed in more than one family
		// takes the first match.
		if (FileUtils.isImageExtension(ext)) {
			return new ImageConverterStrategy(convertable);
		} else if (File3DUtils.is3DExtension(ext)) {
			// Only 3D files consult the server URL, and an empty one stops them here before a
			// strategy is built.
			if (StringUtils.isEmpty(File3DUtils.getTFTServerURL())) {
				throw new NoTFTServerConversionException();
			}

			return new TFTConverterStrategy(convertable);
		} else if (FileUtils.isOfficeExtension(ext)) {
			return new OfficeConverterStrategy(convertable);
		}

		// Reached when no family matches; the message gets the full file name rather than the
		// extension.
		throw new NotSupportedExtensionConversionException(convertable.getFileName());
	}


}
