// Stand-in for the maker's library (com.jallera.engineering.services): OfficeViewerService, with only what VDocWEBExplorer calls.
package com.jallera.engineering.services;

public class OfficeViewerService {
}
