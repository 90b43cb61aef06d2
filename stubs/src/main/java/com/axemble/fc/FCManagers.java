// Stand-in for VDoc host: FCManagers, with only what VDocWEBExplorer calls.
package com.axemble.fc;

public class FCManagers {
}
