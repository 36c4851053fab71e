package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Stand-in for the TexturePacker extension's TexturePackLoader. It reads the XML that TexturePacker
 * writes for AndEngine from the assets under its base path: the texture's file, which must be a
 * readable PNG beside the XML, and each textureregion's id, x, y, width and height.
 */
public class TexturePackLoader {

	private final String mAssetBasePath;

	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		this.mAssetBasePath = pAssetBasePath;
	}

	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
		try (InputStream in = pAssetManager.open(this.mAssetBasePath + pAssetPath)) {
			final Element texture = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			final String file = texture.getAttribute("file");
			final BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			try (InputStream png = pAssetManager.open(this.mAssetBasePath + file)) {
				BitmapFactory.decodeStream(png, null, bounds);
			}
			if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
				throw new TexturePackParseException("Not a readable image: " + this.mAssetBasePath + file);
			}

			final Texture packTexture = new Texture();
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final NodeList regions = texture.getElementsByTagName("textureregion");
			for (int i = 0; i < regions.getLength(); i++) {
				final Element region = (Element) regions.item(i);
				// Rotation and trim attributes, which the extension's regions keep, are not read
				// by this stub.
				library.put(Integer.parseInt(region.getAttribute("id")), new TexturePackerTextureRegion(packTexture,
						Integer.parseInt(region.getAttribute("x")), Integer.parseInt(region.getAttribute("y")),
						Integer.parseInt(region.getAttribute("width")), Integer.parseInt(region.getAttribute("height"))));
			}
			return new TexturePack(packTexture, library);
		} catch (final IOException | ParserConfigurationException | SAXException | NumberFormatException e) {
			throw new TexturePackParseException(e);
		}
	}
}
