package com.jallera.vdocwebexplorer.utils;

import java.util.Map;

public class ParametersUtils {


	/**
	 * method used to extract one and exactly one value for a given parameter, 
	 * from the parameters map.
	 * The parameters are by default translated using I18n. It means that if some keys are mapped 
	 * in the translation map the corresponding place holder in the value is replaced.
	 * 
	 * @param parameters the map containing the configured parameters
	 * @param param the parameter name to extract
	 * @return the translated first value of the parameter, or null if the parameter is not set
	 */
	public static String getParameterValue(Map<String, Object> parameters, String param)
	{
		// A null parameters map throws here.
		if (parameters.get(param) == null)
		{
			return null;
		}
		else
		{
			if (parameters.get(param) instanceof String){
				return I18nUtils.translateLGStrings((String) parameters.get(param));
			}
			else
			{
				// Any value that is not a String is cast to String[] and only its first element is
				// used. Other types fail the cast, and an empty array fails the index.
				return I18nUtils.translateLGStrings(((String[]) parameters.get(param))[0]);

			}
		}
	}
	

}
