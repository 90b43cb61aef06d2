package com.jallera.vdocwebexplorer.dataproviders.interfaces;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.jallera.vdocwebexplorer.beans.custom.buttons.ICustomButton;
import com.jallera.vdocwebexplorer.exceptions.VDocWEBExplorerException;

import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * This interface represents the entry point for a DataProvider module. This component will be called by the server to
 * manage filesystem access.
 * 
 */
public interface IWEBExplorerDataProvider extends AutoCloseable, IWEBExplorerNavigationSupport, IWEBExplorerAdvancedFileSupport,
        IWEBExplorerFileSupport, IWEBExplorerTextFileSupport, IWEBExplorerImageFileSupport, IWEBExplorerSearchSupport {

    /**
     * Handle DataProvider initialization
     * 
     * @param options is a map used to init the DataProvider instance
     * @param user connected vdoc user
     * @throws VDocWEBExplorerException
     */
    public void init(Map<String, Object> options, IUser user) throws VDocWEBExplorerException;

    /**
     * Handle elfinder initilization
     * 
     * @param init the elFinder init parameter
     * @throws VDocWEBExplorerException
     */
    public void initElFinder(String init) throws VDocWEBExplorerException;

    /**
     * This method has to return a list of commands to deactivate (separated by ,)
     * 
     * @return
     * @throws VDocWEBExplorerException
     */
    public String getNotAllowedActions() throws VDocWEBExplorerException;

    /**
     * This method add custom buttons to toolbar
     * 
     * @return
     * @throws VDocWEBExplorerException
     */
    public List<ICustomButton> getCustomButtons() throws VDocWEBExplorerException;

    /**
     * Close any opened instances
     * 
     * @throws VDocWEBExplorerException
     */
    @Override
    public void close() throws VDocWEBExplorerException;

    /**
     * Handles command to the data provider
     * 
     * @param command command name
     * @param parameters the request parameters
     * @param hash node id
     * @param copyOverwrite 1 when existing elements are overwritten
     * @return
     * @throws JSONException
     */
    public JSONObject customCommand(String command, Map<String, Object> parameters, String hash, Integer copyOverwrite) throws JSONException;
}
