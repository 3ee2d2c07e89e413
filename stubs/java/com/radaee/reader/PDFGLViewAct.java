// Stand-in for the Radaee PDF SDK (com.radaee), written from this project's calls.
package com.radaee.reader;

/**
 * The SDK's OpenGL viewer. The stand-in shows the same as PDFViewAct.
 */
public class PDFGLViewAct extends PDFViewAct {
}
