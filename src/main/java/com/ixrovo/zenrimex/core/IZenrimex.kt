/*
 * One call-engine contract that combines call state, media controls and per-member state.
 */
package com.ixrovo.zenrimex.core

interface IZenrimex : IZenrimexState, IZenrimexFunctions, IMemberState
