// Stand-in for the APM agent's "not started" implementation that Agent holds by default.
package com.ixreza.agent.android;

public class NullAgentImpl implements AgentImpl {
}
