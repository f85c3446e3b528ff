#!/bin/sh
# Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes go into
# target/classes, its resources to aapt, which writes R for the app and every library package
# and the resource table target/app.ap_ that Robolectric loads.
set -e
out=target/aars/unpacked
mkdir -p "$out" target/classes target/generated-sources/r
res="" packages=""
for aar in target/aars/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    # aapt 1 does not read <id name="x"/>
    find "$dir/res" -name 'values*.xml' -exec sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        res="$res -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/app.ap_ --extra-packages "$packages"
