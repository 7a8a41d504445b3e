// Stand-in for the APM agent's implementation interface: Agent holds one; nothing in the app
// calls through it.
package com.ixreza.agent.android;

public interface AgentImpl {
}
