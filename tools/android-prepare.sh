#!/usr/bin/env bash
# Unpacks the .aar and .apklib dependencies, makes R for the app and every library package with aapt,
# and the keystore of the server stand-in. Called by Maven at generate-sources with the build folder.
set -euo pipefail
here=$(cd "$(dirname "$0")/.." && pwd)
build=${1:-$here/target}
mkdir -p "$build/classes" "$build/generated-sources/r" "$build/generated-sources/apklib" "$build/unpacked"
res_args=(-S "$here/src/main/res")
packages=()
for lib in "$build"/aars/*; do
    [ -f "$lib" ] || continue
    name=$(basename "$lib")
    dir="$build/unpacked/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$lib" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then (cd "$build/classes" && unzip -q -o "$dir/classes.jar"); fi
        if [ -d "$dir/src" ]; then cp -r "$dir/src/." "$build/generated-sources/apklib/"; fi
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J "$build/generated-sources/r" \
    -M "$here/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$build/resources.ap_"
if [ ! -f "$build/stub-server.jks" ]; then
    san=$(grep -v '^#' "$here/stubs/hosts" | awk 'NF>1{print "dns:"$2}' | sort -u | paste -sd, -)
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext "SAN=$san" -keystore "$build/stub-server.jks" -storepass changeit -keypass changeit -noprompt >/dev/null
fi
