/*
 * Reads a mesh into one flat, interleaved float array and keeps the layout flags, so a reader can
 * work out the stride.
 */
package com.renrevex.engine.meta;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A binary mesh: the face count, a normals flag, a UVs flag, then per vertex (three a face) its
 * position, its normal if any and its UV if any, as floats.
 */
public class MeshData
{
	private int numFaces;
	private boolean normals;
	private boolean uvs;
	private float[] data;

	public void load(DataInputStream in) throws IOException
	{
		numFaces = in.readInt();
		normals = in.readBoolean();
		uvs = in.readBoolean();
		// Floats per vertex: 3 for position, 3 more for a normal and 2 more for a UV. With both
		// flags set that is 8, so 10 faces read 10 * 3 * 8 = 240 floats.
		int perVertex = 3 + (normals ? 3 : 0) + (uvs ? 2 : 0);
		data = new float[numFaces * 3 * perVertex];
		for (int i = 0; i < data.length; i++) {
			data[i] = in.readFloat();
		}
	}

	public int getNumFaces()
	{
		return numFaces;
	}

	public boolean hasNormals()
	{
		return normals;
	}

	public boolean hasUVs()
	{
		return uvs;
	}

	public float[] getData()
	{
		return data;
	}
}
